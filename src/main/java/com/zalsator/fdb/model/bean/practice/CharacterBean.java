/*
 * Wraps a private list of CharacterChildBean with no accessors or constructor.
 */
package com.zalsator.fdb.model.bean.practice;

import java.util.List;

public class CharacterBean {

    private List<CharacterChildBean> list;

}
