/*
 * Stand-in for Realm's model base class: Realm needs its Android-only native library and its
 * Gradle bytecode transformer, neither of which can run here.
 */
package io.realm;

/**
 * Empty, unlike Realm's class with methods such as isValid.
 */
public abstract class RealmObject {
}
