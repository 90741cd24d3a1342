package com.velsatia.zgxy.model.api;

/**
 * Reply of a teacher list request; no screen reads its fields.
 */
public class TeacherOrgListApiResponse extends ApiResponse {
}
