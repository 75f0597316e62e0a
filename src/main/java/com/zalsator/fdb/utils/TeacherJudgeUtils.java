package com.zalsator.fdb.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Text helpers of the teacher evaluation rows.
 */
public class TeacherJudgeUtils {

    private TeacherJudgeUtils() {
    }

    /**
     * The teaching traits line of a row: the server's trait text may list several traits
     * separated by commas, semicolons, "、" or line breaks; they are trimmed, empty parts dropped,
     * and joined with "、" after the label "教学特点：". For example "耐心细致, 思路清晰" gives
     * "教学特点：耐心细致、思路清晰". Null or blank text gives "".
     */
    public static String formatTeachTrait(String teachTrait) {
        if (teachTrait == null) {
            return "";
        }
        List<String> traits = new ArrayList<>();
        for (String part : teachTrait.split("[,，;；、\\n]")) {
            String trait = part.trim();
            if (!trait.isEmpty()) {
                traits.add(trait);
            }
        }
        if (traits.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder("教学特点：");
        for (int i = 0; i < traits.size(); i++) {
            if (i > 0) {
                builder.append("、");
            }
            builder.append(traits.get(i));
        }
        return builder.toString();
    }
}
