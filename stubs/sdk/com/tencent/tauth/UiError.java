/* Stand-in for the QQ SDK's UiError: the error passed to IUiListener.onError (never produced by this stand-in). */
package com.tencent.tauth;

public class UiError {
}
