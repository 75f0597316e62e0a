package com.zalsator.fdb.activity.practice;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalsator.fdb.BackendTestBase;
import com.zalsator.fdb.R;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/** The practice screens' lists, popups and page parameters, as the tests read and tap them. */
public final class Lists
{
    private Lists()
    {
    }

    /** The row at the adapter position, scrolled into view and laid out on a 480 x 800 screen. */
    public static View row(RecyclerView list, int position)
    {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A list of the popup shown last (popups are not laid out by themselves). */
    public static RecyclerView popupList(int id)
    {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(id);
        row(list, 0);
        return list;
    }

    /**
     * Opens the screen's subject popup and returns its list once it offers that many subjects.
     * They come by requests of their own: until then the popup is closed and opened again.
     */
    public static RecyclerView subjectPopup(Activity screen, int count)
    {
        RecyclerView[] shown = new RecyclerView[1];
        BackendTestBase.waitFor(() -> {
            screen.findViewById(R.id.tv_subject).performClick();
            shown[0] = popupList(R.id.rv_teachingplan_subjects);
            if (shown[0].getAdapter().getItemCount() >= count)
                return true;
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
            return false;
        });
        return shown[0];
    }

    /** The JSON that a page URL carries Base64-encoded after "params=". */
    public static JsonObject params(String url)
    {
        String encoded = url.substring(url.indexOf("params=") + "params=".length());
        return JsonParser.parseString(new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }
}
