package com.velsatia.zgxy.model.app.mine;

/**
 * One choice of a people search kind (an expert field, a talent, a department, a post).
 */
public class MineTypeEntity {

    private String typeId;
    private String typeName;

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
