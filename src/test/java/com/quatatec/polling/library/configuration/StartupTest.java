/*
 * Boots the full application context and checks its startup wiring: the shared broker queues and
 * exchanges exist, the error logging runner prints its start line, and the content and image URLs
 * are bound from the settings. The broker must be reachable through the shared connection factory
 * for the first test to pass.
 */
package com.quatatec.polling.library.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

@SpringBootTest
@ExtendWith(OutputCaptureExtension.class)
class StartupTest {
  @Autowired
  @Qualifier("sharedRabbitConnectionFactory")
  private ConnectionFactory sharedRabbit;
  @Autowired
  @Qualifier("initializeErrorLogging")
  private CommandLineRunner initializeErrorLogging;
  @Autowired
  private ContentProperties contentProperties;
  @Autowired
  private ImageDownloadProperties imageDownloadProperties;

  @Test
  void sharedExchangesAndQueuesAreDeclared() {
    RabbitAdmin admin = new RabbitAdmin(sharedRabbit);
    // Each name stands for a pair, name + "Queue" and name + "Exchange"; getQueueProperties
    // returns null for a missing queue, and exchangeDeclarePassive throws for a missing exchange.
    for (String name : new String[] {"getSessionInfo", "sessionEnd", "questionPolled",
        "getParticipantInfo", "submitResponse", "clearResponse"}) {
      assertNotNull(admin.getQueueProperties(name + "Queue"), name);
      admin.getRabbitTemplate().execute(channel -> channel.exchangeDeclarePassive(name + "Exchange"));
    }
  }

  @Test
  void errorLoggingIsInitializedFromTheSettings(CapturedOutput output) throws Exception {
    // The runner is run again here so that its start line lands in the output captured for this
    // test.
    initializeErrorLogging.run();
    assertTrue(output.getOut()
        .contains("Error logging initialized for polling-example (polling-example) 1.0.0, sending on"));
  }

  @Test
  void contentAndImagePropertiesAreBound() {
    assertEquals("http://localhost/content/full", contentProperties.getFullUrl());
    // The trailing comma makes the check match baseUrl exactly, not merely a longer value that
    // starts with it.
    assertTrue(contentProperties.toString().contains("baseUrl=http://localhost/content,"));
    assertEquals("http://localhost/images/instructor", imageDownloadProperties.getInstructorUrl());
    assertEquals("http://localhost/images/student", imageDownloadProperties.getStudentUrl());
  }
}
