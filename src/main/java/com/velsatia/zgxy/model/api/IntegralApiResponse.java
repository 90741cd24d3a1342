package com.velsatia.zgxy.model.api;

/**
 * Reply of a personal-area request; its fields join with the screen that reads them.
 */
public class IntegralApiResponse extends ApiResponse {
}
