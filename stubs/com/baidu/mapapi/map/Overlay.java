// Stand-in for Baidu Map SDK's Overlay (com.baidu.mapapi.map): something put on a BaiduMap.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
