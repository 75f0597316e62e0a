/*
 * Holds one slide's data as plain mutable fields: its type, UID, owner type, owner, index, title
 * and an ordered list of pages. Each page nests its own title, index and UID, two PickleBean slots
 * named teacher and student, and an optional background image. No method here checks values or
 * links the levels together; each value stays as set. BgImgBean.getSrc is the only method that
 * changes data on the way out: it passes the stored source through Utils.getHttpsUrl.
 */
package com.zalsator.fdb.request.socket.bean;

import com.zalsator.fdb.utils.Utils;

import java.util.List;

public class SlidesBean {
    private String slideType;
    private String slideUID;
    private String slideOwnerType;
    private String slideOwner;
    /**
     * Defaults to 0 until setSlideIndex runs, so an unset slide reports the same index as a slide
     * set to 0.
     */
    private int slideIndex;
    private String slideTitle;
    /**
     * Holds the same list reference given to setPages and stays null until then, so code that
     * loops over getPages must check for null first.
     */
    private List<PagesBean> pages;

    public String getSlideType() {
        return slideType;
    }

    public void setSlideType(String slideType) {
        this.slideType = slideType;
    }

    public String getSlideOwner() {
        return slideOwner;
    }

    public void setSlideOwner(String slideOwner) {
        this.slideOwner = slideOwner;
    }

    public String getSlideUID() {
        return slideUID;
    }

    public void setSlideUID(String slideUID) {
        this.slideUID = slideUID;
    }

    public String getSlideOwnerType() {
        return slideOwnerType;
    }

    public void setSlideOwnerType(String slideOwnerType) {
        this.slideOwnerType = slideOwnerType;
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

    public List<PagesBean> getPages() {
        return pages;
    }

    public void setPages(List<PagesBean> pages) {
        this.pages = pages;
    }

    /**
     * Static nested, so it can be built without a SlidesBean. The no-argument constructor leaves
     * every field null or 0. The three-argument constructor fills only title, index and UID, and
     * leaves teacher, student and bgImg null until their setters run.
     */
    public static class PagesBean{

        private String pageTitle;
        private int pageIndex;
        /**
         * teacher and student are separate slots of the same PickleBean type, and each is filled
         * only through its own setter.
         */
        private PickleBean teacher;
        private String pageUID;
        private PickleBean student;
        private BgImgBean bgImg;

        public PagesBean(){

        }

        public PagesBean(String pageTitle, int pageIndex, String pageUID) {
            this.pageTitle = pageTitle;
            this.pageIndex = pageIndex;
            this.pageUID = pageUID;
        }

        public String getPageTitle() {
            return pageTitle;
        }

        public void setPageTitle(String pageTitle) {
            this.pageTitle = pageTitle;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public PickleBean getTeacher() {
            return teacher;
        }

        public void setTeacher(PickleBean teacher) {
            this.teacher = teacher;
        }

        public PickleBean getStudent() {
            return student;
        }

        public void setStudent(PickleBean student) {
            this.student = student;
        }

        public String getPageUID() {
            return pageUID;
        }

        public void setPageUID(String pageUID) {
            this.pageUID = pageUID;
        }

        public BgImgBean getBgImg() {
            return bgImg;
        }

        public void setBgImg(BgImgBean bgImg) {
            this.bgImg = bgImg;
        }

        /**
         * Places a background image with a source, width, height, rotation and an x/y offset, all
         * sizes and positions as ints. The only constructor takes all six values, so every
         * instance starts with each of them given.
         */
        public static class BgImgBean{

            private String src;
            private int width;
            private int height;
            private int rotate;
            private int x;
            private int y;

            /**
             * Stores all six values as passed; none is checked, so zero or negative sizes and
             * offsets are kept as they are.
             */
            public BgImgBean(String src, int width, int height, int rotate, int x, int y) {
                this.src = src;
                this.width = width;
                this.height = height;
                this.rotate = rotate;
                this.x = x;
                this.y = y;
            }

            public int getX() {
                return x;
            }

            public void setX(int x) {
                this.x = x;
            }

            public int getY() {
                return y;
            }

            public void setY(int y) {
                this.y = y;
            }

            /**
             * Never returns null: a null src gives the empty string, and any other value is passed
             * through Utils.getHttpsUrl, so the result can differ from what setSrc stored.
             */
            public String getSrc() {
                return src == null?"":Utils.getHttpsUrl(src);
            }

            public void setSrc(String src) {
                this.src = src;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public int getRotate() {
                return rotate;
            }

            public void setRotate(int rotate) {
                this.rotate = rotate;
            }

            @Override
            public String toString() {
                // Prints the raw stored src rather than the getSrc result, so a null source shows
                // as src='null' here while the getter returns an empty string.
                return "BgImgBean{" +
                        "src='" + src + '\'' +
                        ", width=" + width +
                        ", height=" + height +
                        ", rotate=" + rotate +
                        ", x=" + x +
                        ", y=" + y +
                        '}';
            }
        }
    }
}
