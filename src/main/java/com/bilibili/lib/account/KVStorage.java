/*
 * Generic key-value store contract: save, load, remove by key, clear all.
 */
package com.bilibili.lib.account;

public interface KVStorage<K, V> {

    void save(K key, V value);

    V load(K key);

    V remove(K key);

    void clear();
}
