/* Stand-in for Google Play services App Indexing (not served; it talks only to Play services): a user action on a page. */
package com.google.android.gms.appindexing;

public class Action {
    private final String mType;
    private final Thing mObject;
    private final String mActionStatus;

    private Action(String type, Thing object, String actionStatus) {
        mType = type;
        mObject = object;
        mActionStatus = actionStatus;
    }

    public static class Builder {
        private final String mType;
        private Thing mObject;
        private String mActionStatus;

        public Builder(String type) {
            mType = type;
        }

        public Builder setObject(Thing object) {
            mObject = object;
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            mActionStatus = actionStatus;
            return this;
        }

        public Action build() {
            return new Action(mType, mObject, mActionStatus);
        }
    }
}
