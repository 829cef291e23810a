/*
 * Nested beans for JSON mapping: the top level holds a list of behavior types, and each type holds
 * a list of wallpapers. Only some fields have getters. name, settingAction, supportVersion,
 * behaviorVersion, edition and resId are write-only here.
 */
package com.vivo.livewallpaper.behavior.bean;

import java.util.List;

/** The installed behavior wallpapers, stored as JSON in prefs wallpaper_info. */
public class WallpaperMetaDataBean {
    /**
     * Stays null until setData or a JSON fill sets it, and getData returns it as it is.
     */
    private List<DataBean> data;

    /**
     * Returns the same list object, so changes the caller makes to it show up in this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One behavior type and its wallpapers. */
    public static class DataBean {
        private int behaviorType;
        private String name;
        private String settingAction;
        private int supportVersion;
        /**
         * The wallpapers of this type; null when unset, like the outer data list.
         */
        private List<ListBean> list;

        public int getBehaviorType() {
            return behaviorType;
        }

        public void setBehaviorType(int behaviorType) {
            this.behaviorType = behaviorType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSettingAction(String settingAction) {
            this.settingAction = settingAction;
        }

        public void setSupportVersion(int supportVersion) {
            this.supportVersion = supportVersion;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /** One wallpaper: built in (systemRes) or downloaded. */
        public static class ListBean {
            private int innerId;
            /**
             * Defaults to false, so a record that lacks the field counts as downloaded.
             */
            private boolean systemRes;
            private int behaviorVersion;
            private int edition;
            private int resId;
            /**
             * Of the two resource fields, only resName has a getter; resId can be set but not read
             * back here.
             */
            private String resName;

            public int getInnerId() {
                return innerId;
            }

            public void setInnerId(int innerId) {
                this.innerId = innerId;
            }

            public boolean isSystemRes() {
                return systemRes;
            }

            public void setSystemRes(boolean systemRes) {
                this.systemRes = systemRes;
            }

            public void setBehaviorVersion(int behaviorVersion) {
                this.behaviorVersion = behaviorVersion;
            }

            public void setEdition(int edition) {
                this.edition = edition;
            }

            public void setResId(int resId) {
                this.resId = resId;
            }

            public String getResName() {
                return resName;
            }

            public void setResName(String resName) {
                this.resName = resName;
            }
        }
    }
}
