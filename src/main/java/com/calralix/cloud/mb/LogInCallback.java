package com.calralix.cloud.mb;

/**
 * LogInCallback メソッドが含まれる Callback 抽象クラス。
 */
public abstract class LogInCallback extends NCMBCallback {
    /**
     * done メソッドは、非同期処理でユーザーのログインが完了したときに呼び出されます。
     * @param user 取得した NCMBUser のインスタンス。
     * @param e NCMBException。取得に成功したときには null となります。
     */
    public abstract void done(NCMBUser user, NCMBException e);
    
    final void internalDone(NCMBUser object, NCMBException e) {
        done(object, e);
    }

    /**
     * This is the generic entry point from NCMBCallback. A non-NCMBUser result throws
     * ClassCastException, while null passes through unchanged.
     */
    @Override
    void internalDone(Object object, NCMBException e) {
        internalDone((NCMBUser) object, e);
    }
}
