// Stand-in for the WeChat (Tencent) SDK's ConstantsAPI (com.tencent.mm.sdk.constants): command types.
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
