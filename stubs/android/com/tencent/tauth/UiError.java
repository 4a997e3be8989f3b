// Stand-in for com.tencent.tauth.UiError of the QQ Connect SDK, which no registry serves: no
// request here fails, so it carries nothing.
package com.tencent.tauth;

public class UiError {
}
