package com.calralix.cloud.mb;

/**
 * LogOutCallback メソッドが含まれる Callback 抽象クラス。
 */
public abstract class LogOutCallback extends NCMBCallback {
    /**
     * done メソッドは、非同期でログアウトを終了したときに呼び出されます。
     * @param e NCMBException。ログアウトに成功したときは null となります。
     */
    public abstract void done(NCMBException e);
    
    /**
     * The result object is cast to Void and dropped. Only the error reaches done, and null means
     * success.
     */
    @Override
    void internalDone(Object object, NCMBException e) {
        internalDone((Void) object, e);
    }

    final void internalDone(Void object, NCMBException e) {
        done(e);
    }
}
