/*
 * Maps a JSON object whose keys are the digits "1" to "7" onto seven list fields, since those keys
 * cannot be Java names; Gson's SerializedName links each key to its field. Each getter and setter
 * pair reads or replaces one weekday's list, storing the given reference without copying it. A
 * weekday missing from the JSON leaves its list null rather than empty.
 */
package com.zalsator.fdb.model.bean.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Free hours of each weekday, keyed "1" (Monday) to "7" (Sunday). Each list holds the start
 * hours of the free one-hour slots, from 7 to 23.
 */
public class NewFreeTime {
    /**
     * Key "1" maps here; the same pattern repeats through "7", so the field order follows the
     * weekday order.
     */
    @SerializedName("1")
    private List<Integer> _$1;
    @SerializedName("2")
    private List<Integer> _$2;
    @SerializedName("3")
    private List<Integer> _$3;
    @SerializedName("4")
    private List<Integer> _$4;
    @SerializedName("5")
    private List<Integer> _$5;
    @SerializedName("6")
    private List<Integer> _$6;
    @SerializedName("7")
    private List<Integer> _$7;

    public List<Integer> get_$1() {
        return _$1;
    }

    public void set_$1(List<Integer> _$1) {
        this._$1 = _$1;
    }

    public List<Integer> get_$2() {
        return _$2;
    }

    public void set_$2(List<Integer> _$2) {
        this._$2 = _$2;
    }

    public List<Integer> get_$3() {
        return _$3;
    }

    public void set_$3(List<Integer> _$3) {
        this._$3 = _$3;
    }

    public List<Integer> get_$4() {
        return _$4;
    }

    public void set_$4(List<Integer> _$4) {
        this._$4 = _$4;
    }

    public List<Integer> get_$5() {
        return _$5;
    }

    public void set_$5(List<Integer> _$5) {
        this._$5 = _$5;
    }

    public List<Integer> get_$6() {
        return _$6;
    }

    public void set_$6(List<Integer> _$6) {
        this._$6 = _$6;
    }

    public List<Integer> get_$7() {
        return _$7;
    }

    public void set_$7(List<Integer> _$7) {
        this._$7 = _$7;
    }
}
