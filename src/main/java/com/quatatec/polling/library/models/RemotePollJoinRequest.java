/*
 * Carries a client version and location for a join request; bean validation rejects it when
 * locationId is null.
 */
package com.quatatec.polling.library.models;

import java.util.UUID;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class RemotePollJoinRequest {
	private String version;
	@NotNull
	private UUID locationId;
	private String locationDescription;

}
