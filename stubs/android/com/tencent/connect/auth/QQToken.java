// Stand-in for com.tencent.connect.auth.QQToken of the QQ Connect SDK, which no registry serves:
// the signed-in session, which here is the QQ app's account itself (see tauth.Tencent).
package com.tencent.connect.auth;

public class QQToken {
}
