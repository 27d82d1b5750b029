/*
 * Binds the turning.image.download settings, which hold separate image download URLs for
 * instructors and students.
 */
package com.quatatec.polling.library.configuration;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * Image download URLs for instructor and student.
 */
@Configuration
@ConfigurationProperties("turning.image.download")
@Data
public class ImageDownloadProperties {
  String instructorUrl;
  String studentUrl;

  public String getInstructorUrl() {
    return instructorUrl;
  }

  public String getStudentUrl() {
    return studentUrl;
  }

  public void setInstructorUrl(String instructorUrl) {
    this.instructorUrl = instructorUrl;
  }

  public void setStudentUrl(String studentUrl) {
    this.studentUrl = studentUrl;
  }
}
