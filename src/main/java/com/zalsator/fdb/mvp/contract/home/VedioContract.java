/*
 * Keeps per-video records. The Presenter repeats the Model's three methods one for one: looking up
 * a VedioBean by its long id, recording an int duration, and marking the bean complete. The View
 * declares no methods of its own.
 */
package com.zalsator.fdb.mvp.contract.home;

import com.zalsator.fdb.base.Mvp.BaseMvpModel;
import com.zalsator.fdb.base.Mvp.BaseMvpView;
import com.zalsator.fdb.model.bean.whiteboard.VedioBean;

public interface VedioContract {
    interface View extends BaseMvpView {

    }

    interface Model extends BaseMvpModel {

        VedioBean getVedioBeanById(long vedioId);

        void recordVedioDuration(VedioBean vedioBean, int duration);

        void setVedioStatusComplete(VedioBean vedioBean);
    }

    /**
     * 处理信息存储逻辑
     */
    interface Presenter {
        VedioBean getVedioBeanById(long vedioId);

        void recordVedioDuration(VedioBean vedioBean, int duration);

        void setVedioStatusComplete(VedioBean vedioBean);
    }
}
