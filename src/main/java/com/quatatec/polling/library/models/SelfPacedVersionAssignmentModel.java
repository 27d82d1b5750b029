package com.quatatec.polling.library.models;

import java.util.UUID;

import lombok.Data;

/**
 * The test version a self paced participant is assigned.
 */
@Data
public class SelfPacedVersionAssignmentModel {
  private UUID versionId;
  private String name;
}
