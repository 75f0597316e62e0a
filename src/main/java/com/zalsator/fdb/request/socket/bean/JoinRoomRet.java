package com.zalsator.fdb.request.socket.bean;

/**
 * The room state sent after joining a room (and recorded as the "roominfo" record of a replay):
 * the teacher in the room, the class state, the current slide and page and the room target.
 * JSON: {"teacher": "...", "class_state": {...}, "slides": {"current_slide": "..."},
 * "pages": {"current_page": "..."}, "target": {"room": "..."}}.
 */
public class JoinRoomRet {
    private String teacher;
    private ClassStateBean class_state;
    private SlidesBean slides;
    private PagesBean pages;
    private TargetBean target;

    /**
     * The teacher's name in the room ("" when none has joined).
     */
    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public ClassStateBean getClass_state() {
        return class_state;
    }

    public SlidesBean getSlides() {
        return slides;
    }

    public PagesBean getPages() {
        return pages;
    }

    public TargetBean getTarget() {
        return target;
    }

    /**
     * The slide shown in the room.
     */
    public static class SlidesBean {
        private String current_slide;

        public String getCurrent_slide() {
            return current_slide;
        }

        public void setCurrent_slide(String current_slide) {
            this.current_slide = current_slide;
        }
    }

    /**
     * The page shown in the room.
     */
    public static class PagesBean {
        private String current_page;

        public String getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(String current_page) {
            this.current_page = current_page;
        }
    }
}
