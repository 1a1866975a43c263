// Stand-in for the AndPermission library (com.yanzhenjie.permission, the 1.0.x call shape the app uses).
package com.yanzhenjie.permission;

public interface Cancelable {

    void cancel();
}
