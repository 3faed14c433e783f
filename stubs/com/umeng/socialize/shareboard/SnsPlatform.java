// Stand-in for Umeng share's SnsPlatform (com.umeng.socialize.shareboard): a platform entry.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public String mKeyword;
    public SHARE_MEDIA mPlatform;
}
