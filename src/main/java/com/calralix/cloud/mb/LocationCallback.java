package com.calralix.cloud.mb;

/**
 * LocationCallback メソッドが含まれる Callback 抽象クラス。
 */
public abstract class LocationCallback extends NCMBCallback {
    /**
     * done メソッドは、非同期位置情報取得が完了したときに呼び出されます。
     * @param location 取得した NCMBGeoPoint のインスタンス。
     * @param e NCMBException。取得に成功したときには null となります。
     */
    public abstract void done(NCMBGeoPoint location, NCMBException e);
    
    final void internalDone(NCMBGeoPoint object, NCMBException e) {
        done(object, e);
    }

    /**
     * This is the generic entry point from NCMBCallback. A non-NCMBGeoPoint result throws
     * ClassCastException, while null passes through unchanged.
     */
    @Override
    void internalDone(Object object, NCMBException e) {
        internalDone((NCMBGeoPoint) object, e);
    }
}
