package com.cw.character.entity.request;

/**
 * Removes a teacher from a class.
 */
public class RemoveRequest {
    long classId;
    long teacherId;

    public RemoveRequest(long classId, long teacherId) {
        this.classId = classId;
        this.teacherId = teacherId;
    }
}
