/*
 * Generic key-value store contract: save, load, remove by key, clear all.
 */
package com.bilibili.lib.accounts;

public interface KVStorage<K, V> {
    void save(K key, V data);

    V load(K key);

    void clear();

    V remove(K key);
}
