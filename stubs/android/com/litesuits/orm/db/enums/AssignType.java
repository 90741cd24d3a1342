package com.litesuits.orm.db.enums;

/** Replacement for litesuits orm's key assignment kinds (not served by any registry). */
public enum AssignType {
    BY_MYSELF, AUTO_INCREMENT
}
