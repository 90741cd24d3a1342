package com.litesuits.orm.db.enums;

/** Replacement for litesuits orm's relation kinds (not served by any registry). */
public enum Relation {
    OneToMany
}
