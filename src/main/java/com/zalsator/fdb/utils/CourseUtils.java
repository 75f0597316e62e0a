package com.zalsator.fdb.utils;

/**
 * Names of the numeric subject and grade codes the server sends.
 * <p>
 * Grades are 1 to 13: 一年级 … 六年级 (1-6), 初一 … 初三 (7-9), 高一 … 高三 (10-12), 大学 (13), the
 * order of the registration screen's grade list (its position plus one). Subjects are 1 to 11 in
 * the order of the registration screen's subject list. The app's code shows no other code table,
 * so both subject lookups use this one.
 */
public class CourseUtils {

    private static final String[] GRADES = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级",
            "初一", "初二", "初三", "高一", "高二", "高三", "大学"};

    private static final String[] SUBJECTS = {"语文", "数学", "英语", "物理", "化学", "生物", "政治",
            "历史", "地理", "科学", "特色"};

    /** The course mall groups grades 1 to 5 under code 1 (see CourseMallActivity). */
    private static final String MALL_PRIMARY_GRADES = "一至五年级";

    private CourseUtils() {
    }

    /**
     * The name of a subject code (homework, mistakes, teaching plans), or "" for an unknown code.
     */
    public static String getSubjectName(int subject) {
        return nameAt(SUBJECTS, subject);
    }

    /**
     * The name of a subject code of the question bank (lesson mistakes), or "" for an unknown
     * code.
     */
    public static String getSubjectLessonQuestionName(int subject) {
        return nameAt(SUBJECTS, subject);
    }

    /**
     * The name of a grade code 1-13, or "" for an unknown code.
     */
    public static String getGradeName(int grade) {
        return nameAt(GRADES, grade);
    }

    /**
     * The grade code of a grade name such as "初一" (the stored grade_str), or 0 when the name is
     * null or not a known grade.
     */
    public static int getGradeId(String gradeStr) {
        if (gradeStr == null) {
            return 0;
        }
        String name = gradeStr.trim();
        for (int i = 0; i < GRADES.length; i++) {
            if (GRADES[i].equals(name)) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * The name of a course-mall grade code: 1 stands for grades 1 to 5, the others are single
     * grades as in {@link #getGradeName(int)}.
     */
    public static String getCourseMallGradeName(int mallGrade) {
        if (mallGrade == 1) {
            return MALL_PRIMARY_GRADES;
        }
        return nameAt(GRADES, mallGrade);
    }

    private static String nameAt(String[] names, int code) {
        if (code < 1 || code > names.length) {
            return "";
        }
        return names[code - 1];
    }
}
