package com.ixsator.hgkandroid.covninetbanner.holder;

/**
 * Description: 创建View holder的creator，外部实际上是通过这个接口来创建实际的holder
 */
public interface CBViewHolderCreator<Holder> {
    /**
     * 创建Holder的方法
     */
    public Holder createHolder();
}
