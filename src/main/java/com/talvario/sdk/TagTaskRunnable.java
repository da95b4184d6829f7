package com.talvario.sdk;

/**
 * The id picks the call to run. f$0 is cast to the receiver type for that id and f$1 to its
 * argument, so a mismatched pair throws ClassCastException when run. TagScanner posts id 1 (a
 * scan match) and id 5 (the connected tag).
 */
public final class TagTaskRunnable implements Runnable {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;

    public /* synthetic */ TagTaskRunnable(int i, Object obj, Object obj2) {
        this.$r8$classId = i;
        this.f$0 = obj;
        this.f$1 = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.$r8$classId) {
            case 1:
                TagScanner.LeScanResultHandler.invokeNotifyTag((TagScanner.LeScanResultHandler) this.f$0, (String) this.f$1);
                return;
            // Any id other than 1 forwards through TagScanner.invokeNotifyTag.
            default:
                TagScanner.invokeNotifyTag((TagScanner) this.f$0, (String) this.f$1);
                return;
        }
    }
}
