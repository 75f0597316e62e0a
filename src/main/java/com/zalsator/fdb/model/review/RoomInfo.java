/*
 * Holds a snapshot of a review room as a plain mutable bean. The top-level class carries room
 * status, channel, the teacher and student names with their int sequence numbers, and four nested
 * static beans for class state, slides, pages and the target room. Callers reach each nested type
 * only through its getter on the outer object, walking from RoomInfo to SlidesBean to
 * SlideListBean, or from PagesBean to PageListBean, to read one entry. No method validates, copies
 * or derives anything: every getter returns the stored field and every setter overwrites it.
 */
package com.zalsator.fdb.model.review;

import java.util.List;

/**
 * Until it is set, status is false, both sequence numbers are 0 and every reference field is null,
 * so callers must null-check the nested beans before reading into them.
 */
public class RoomInfo {

    private boolean status;
    private String channel;
    private int teacher_seq;
    private int student_seq;
    private String student;
    private String teacher;
    /**
     * class_state uses the nested ClassStateBean declared below, not the ClassStateBean in the
     * socket bean package, even though both share that simple name.
     */
    private ClassStateBean class_state;
    private SlidesBean slides;
    private PagesBean pages;
    private TargetBean target;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public int getTeacher_seq() {
        return teacher_seq;
    }

    public void setTeacher_seq(int teacher_seq) {
        this.teacher_seq = teacher_seq;
    }

    public String getStudent() {
        return student;
    }

    public void setStudent(String student) {
        this.student = student;
    }

    public int getStudent_seq() {
        return student_seq;
    }

    public void setStudent_seq(int student_seq) {
        this.student_seq = student_seq;
    }

    public SlidesBean getSlides() {
        return slides;
    }

    public void setSlides(SlidesBean slides) {
        this.slides = slides;
    }

    public PagesBean getPages() {
        return pages;
    }

    public void setPages(PagesBean pages) {
        this.pages = pages;
    }

    public TargetBean getTarget() {
        return target;
    }

    public void setTarget(TargetBean target) {
        this.target = target;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public ClassStateBean getClass_state() {
        return class_state;
    }

    public void setClass_state(ClassStateBean class_state) {
        this.class_state = class_state;
    }

    public static class ClassStateBean {

        private String state;
        /**
         * total_time and finish_time are plain ints with no unit fixed by this class, and nothing
         * here checks that finish_time stays within total_time.
         */
        private int total_time;
        private int finish_time;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public int getTotal_time() {
            return total_time;
        }

        public void setTotal_time(int total_time) {
            this.total_time = total_time;
        }

        public int getFinish_time() {
            return finish_time;
        }

        public void setFinish_time(int finish_time) {
            this.finish_time = finish_time;
        }
    }

    public static class SlidesBean {

        /**
         * current_slide is a String, while each list entry has an int slideIndex and a String
         * slideUID; this class does not link the current value to any entry, so lookups are left
         * to callers.
         */
        private String current_slide;
        private List<SlideListBean> slide_list;

        public String getCurrent_slide() {
            return current_slide;
        }

        public void setCurrent_slide(String current_slide) {
            this.current_slide = current_slide;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it show up in this bean; it
         * is null until setSlide_list runs.
         */
        public List<SlideListBean> getSlide_list() {
            return slide_list;
        }

        public void setSlide_list(List<SlideListBean> slide_list) {
            this.slide_list = slide_list;
        }

        public static class SlideListBean {

            private int slideIndex;
            private String slideOwnerType;
            private String slideUID;
            private String slideTitle;
            /**
             * slideType is declared as Object, so any value may be stored and readers must check
             * its runtime type before casting.
             */
            private Object slideType;
            private String slideOwner;

            public String getSlideUID() {
                return slideUID;
            }

            public void setSlideUID(String slideUID) {
                this.slideUID = slideUID;
            }

            public int getSlideIndex() {
                return slideIndex;
            }

            public void setSlideIndex(int slideIndex) {
                this.slideIndex = slideIndex;
            }

            public String getSlideTitle() {
                return slideTitle;
            }

            public void setSlideTitle(String slideTitle) {
                this.slideTitle = slideTitle;
            }

            public Object getSlideType() {
                return slideType;
            }

            public void setSlideType(Object slideType) {
                this.slideType = slideType;
            }

            public String getSlideOwner() {
                return slideOwner;
            }

            public void setSlideOwner(String slideOwner) {
                this.slideOwner = slideOwner;
            }

            public String getSlideOwnerType() {
                return slideOwnerType;
            }

            public void setSlideOwnerType(String slideOwnerType) {
                this.slideOwnerType = slideOwnerType;
            }
        }
    }

    public static class PagesBean {

        /**
         * Mirrors SlidesBean for pages: a current String marker plus a list of entries with index,
         * title and UID, again not linked to each other and returned by reference.
         */
        private String current_page;
        private List<PageListBean> page_list;

        public String getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(String current_page) {
            this.current_page = current_page;
        }

        public List<PageListBean> getPage_list() {
            return page_list;
        }

        public void setPage_list(List<PageListBean> page_list) {
            this.page_list = page_list;
        }

        public static class PageListBean {
            private int pageIndex;
            private String pageTitle;
            private String pageUID;

            public String getPageUID() {
                return pageUID;
            }

            public void setPageUID(String pageUID) {
                this.pageUID = pageUID;
            }

            public int getPageIndex() {
                return pageIndex;
            }

            public void setPageIndex(int pageIndex) {
                this.pageIndex = pageIndex;
            }

            public String getPageTitle() {
                return pageTitle;
            }

            public void setPageTitle(String pageTitle) {
                this.pageTitle = pageTitle;
            }
        }
    }

    /**
     * Wraps a single room string; getRoom returns null until setRoom is called.
     */
    public static class TargetBean {

        private String room;

        public String getRoom() {
            return room;
        }

        public void setRoom(String room) {
            this.room = room;
        }
    }
}
