package com.lorvotix.app.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面路径栈：每项是一个键（页面名字符串资源id）和一个值（格式化参数，可为null）。
 * pop(key) 退回到该页面之前，即移除该页面及其上面的所有页面，
 * 所以先 pop 再 push 同一页面时，路径停在这个页面。线程安全。
 *
 * @param <T> 值的类型
 */
public class TrackerStack<T> {

    private final List<Integer> mKeys = new ArrayList<Integer>();
    private final List<T> mValues = new ArrayList<T>();

    public TrackerStack() {
    }

    /**
     * 压入一项
     *
     * @param key   键
     * @param value 值，可为null
     */
    public synchronized void push(int key, T value) {
        mKeys.add(key);
        mValues.add(value);
    }

    /**
     * 移除最上面一个键为 key 的项以及它上面的所有项；栈中没有该键时什么也不做。
     *
     * @param key 键
     */
    public synchronized void pop(int key) {
        int index = mKeys.lastIndexOf(key);
        if (index < 0) {
            return;
        }
        for (int i = mKeys.size() - 1; i >= index; i--) {
            mKeys.remove(i);
            mValues.remove(i);
        }
    }

    /** 清空 */
    public synchronized void clear() {
        mKeys.clear();
        mValues.clear();
    }

    /**
     * @return 从栈底到栈顶的键（副本）
     */
    public synchronized int[] getKeys() {
        int[] keys = new int[mKeys.size()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = mKeys.get(i);
        }
        return keys;
    }

    /**
     * @return 从栈底到栈顶的值（副本），与 getKeys 一一对应
     */
    public synchronized Object[] getValues() {
        return mValues.toArray();
    }
}
