/*
 * Declares the LogService interface, which has no members to implement.
 */
package com.heytap.common.ad.log.service;

public interface LogService {
}
