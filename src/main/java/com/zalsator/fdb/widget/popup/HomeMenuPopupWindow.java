package com.zalsator.fdb.widget.popup;

import android.widget.PopupWindow;

/**
 * The home page's function menu popup. HomeFragment only keeps a field of this type and never
 * builds or shows one, so the class adds nothing to PopupWindow.
 */
public class HomeMenuPopupWindow extends PopupWindow {
}
