/*
 * Checks the participant security service against a live security context and session cache. One
 * test signs a participant in by building a principal, finds its session once the cache records a
 * join, and checks that a remote poll authority makes the location id stand as the device id. The
 * other puts a state into the session status hash and checks state validation against it. The
 * security context is cleared after each test so that a principal does not carry over into the
 * next one.
 */
package com.quatatec.polling.library.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quatatec.common.exceptions.NotAuthorizedException;
import com.quatatec.polling.library.constants.PollingPrincipalConstants;
import com.quatatec.polling.library.enums.GenericErrorType;
import com.quatatec.polling.library.exceptions.invalidstate.InvalidStateErrorException;
import com.quatatec.polling.library.models.JoinSessionRequestModel;
import com.quatatec.polling.library.models.RemotePollJoinRequest;
import com.quatatec.polling.library.redis.PollingKeys;
import com.quatatec.spring.common.enums.GrantedAuthorityRole;
import com.quatatec.spring.common.security.session.SessionService;
import com.quatatec.spring.common.security.session.TurningAccountAuthenticationPrincipal;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import jooq.enums.SessionStateType;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.security.core.context.SecurityContextHolder;

@SpringBootTest
class ParticipantSecurityServiceTest {
  @Autowired
  private ParticipantSecurityService security;
  @Autowired
  private SessionService sessionService;
  @Autowired
  private SessionCacheService sessionCache;
  @Autowired
  private StringRedisTemplate redis;

  @AfterEach
  void signOut() {
    SecurityContextHolder.clearContext();
  }

  @Test
  void signsInAndFindsTheSession() {
    String deviceId = UUID.randomUUID().toString();
    String sessionId = UUID.randomUUID().toString();
    // Before createPrincipal no principal is set, so no device id is found.
    assertEquals(Optional.empty(), security.getDeviceId());
    JoinSessionRequestModel request = new JoinSessionRequestModel();
    request.setFirstName("Ada");
    // createPrincipal also makes the new principal the current one, as the assertSame shows, and
    // copies the request's fields into its user, here the first name "Ada".
    TurningAccountAuthenticationPrincipal principal = security.createPrincipal(deviceId, request);
    assertSame(principal, security.getPrincipal());
    assertEquals("Ada", principal.getUser().getFirstName());
    assertEquals(Optional.of(deviceId), security.getDeviceId());

    // With no cache entry for the device, getSessionId throws NotAuthorizedException; once
    // participantJoinSession has recorded the join, it returns that session id.
    assertThrows(NotAuthorizedException.class, security::getSessionId);
    sessionCache.participantJoinSession(sessionId, deviceId, "{}", "Ada");
    assertEquals(sessionId, security.getSessionId());

    RemotePollJoinRequest remotePoll = new RemotePollJoinRequest();
    remotePoll.setLocationId(UUID.randomUUID());
    // Both the REMOTE_POLL value on the principal and the REMOTE_POLL authority are set before the
    // check, after which getDeviceId returns the location id instead of the device id.
    principal.set(PollingPrincipalConstants.REMOTE_POLL, remotePoll);
    sessionService.getAuthentication().orElseThrow()
        .setAuthorities(List.of(GrantedAuthorityRole.REMOTE_POLL.getAuthority()));
    assertEquals(Optional.of(remotePoll.getLocationId().toString()), security.getDeviceId());
  }

  @Test
  void validatesTheSessionState() {
    String sessionId = UUID.randomUUID().toString();
    // The state is written straight into the SESSION_STATUS hash, under the session id, as the
    // enum name "REVIEW". Validation against WAITING and REVIEW passes, while WAITING alone throws
    // with the type INVALID_STATE and the actual state REVIEW.
    redis.opsForHash().put(PollingKeys.SESSION_STATUS, sessionId, SessionStateType.REVIEW.name());
    security.validateState(sessionId, List.of(SessionStateType.WAITING, SessionStateType.REVIEW));
    InvalidStateErrorException error = assertThrows(InvalidStateErrorException.class,
        () -> security.validateState(sessionId, SessionStateType.WAITING));
    assertEquals(GenericErrorType.INVALID_STATE, error.getResponseModel().getType());
    assertEquals(SessionStateType.REVIEW, error.getResponseModel().getState());
  }
}
