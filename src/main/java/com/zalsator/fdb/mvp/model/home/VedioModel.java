/*
 * Reads and updates VedioBean rows through DBFlow, looked up by id. The two update methods first
 * query for the row. They change the status or duration column only when the row is found, so a
 * bean with no stored row is left alone and nothing is inserted.
 */
package com.zalsator.fdb.mvp.model.home;

import com.zalsator.fdb.model.bean.whiteboard.VedioBean;
import com.zalsator.fdb.model.bean.whiteboard.VedioBean_Table;
import com.zalsator.fdb.mvp.contract.home.VedioContract;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class VedioModel extends BaseModel implements VedioContract.Model {


    @Override
    public VedioBean getVedioBeanById(long id) {
        return new Select().from(VedioBean.class).where(VedioBean_Table.id.eq(id)).querySingle();
    }

    @Override
    public void setVedioStatusComplete(VedioBean vedioBean) {
        // vedioBean must not be null, since its id field is read directly.
        if (vedioBeanExist(vedioBean)) {
            SQLite.update(VedioBean.class).set(VedioBean_Table.status.eq(2)).where(VedioBean_Table.id.eq(vedioBean.id)).execute();
        }
    }

    @Override
    public void recordVedioDuration(VedioBean vedioBean, int duration) {
        if (vedioBeanExist(vedioBean)) {
            SQLite.update(VedioBean.class).set(VedioBean_Table.duration.eq(duration)).where(VedioBean_Table.id.eq(vedioBean.getId())).execute();
        }
    }


    /**
     * Runs a single-row select on the bean's id and reports whether it returned a row.
     */
    private boolean vedioBeanExist(VedioBean vedioBean) {
        VedioBean vedioBean1 = new Select().from(VedioBean.class).where(VedioBean_Table.id.eq(vedioBean.id)).querySingle();
        if (vedioBean1 != null) {
            return true;
        } else {
            return false;
        }
    }


}
