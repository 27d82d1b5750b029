package com.quatatec.polling.library.services;

import com.quatatec.common.exceptions.NotAuthorizedException;
import com.quatatec.polling.library.constants.PollingPrincipalConstants;
import com.quatatec.polling.library.enums.GenericErrorType;
import com.quatatec.polling.library.exceptions.invalidstate.InvalidStateErrorException;
import com.quatatec.polling.library.exceptions.invalidstate.InvalidStateErrorModel;
import com.quatatec.polling.library.models.JoinSessionRequestModel;
import com.quatatec.polling.library.models.RemotePollJoinRequest;
import com.quatatec.spring.common.enums.GrantedAuthorityRole;
import com.quatatec.spring.common.security.session.SessionService;
import com.quatatec.spring.common.security.session.TurningAccountAuthenticationPrincipal;
import com.quatatec.spring.common.security.session.TurningAccountAuthenticationToken;
import com.quatatec.spring.common.security.session.model.SessionUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import jooq.enums.SessionStateType;

import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.stereotype.Service;

/**
 * Only created when a SessionService bean exists.
 */
@Service
@ConditionalOnBean(SessionService.class)
public class ParticipantSecurityService {

    private final PollingRedisService pollingRedisService;
    private final SessionCacheService sessionCacheService;
    private final SessionService sessionService;

    /**
     * Returns the security principal for the current session.
     * 
     * @return The TurningAccountAuthenticationPrincipal for the current session
     */
    public TurningAccountAuthenticationPrincipal getPrincipal() {
        final Optional<TurningAccountAuthenticationPrincipal> optional = sessionService.getPrincipal();
        // Returns null, not an empty Optional, when the session has no principal.
        return optional.orElse(null);
    }

    /**
     * Creates a new security principal for the current session
     * 
     * @param deviceId The device ID for the current session
     * @param request The JoinSessionRequestModel containing information about the current session
     * @return The newly created TurningAccountAuthenticationPrincipal
     */
    public TurningAccountAuthenticationPrincipal createPrincipal(String deviceId, JoinSessionRequestModel request) {
        // Every principal made here gets only the GUEST authority.
        final Collection<GrantedAuthority> authorities = new ArrayList<>();
        authorities.add(GrantedAuthorityRole.GUEST.getAuthority());
        final SessionUser sessionUser = new SessionUser();
        sessionUser.setFirstName(request.getFirstName());
        sessionUser.setLastName(request.getLastName());
        sessionUser.setEmail(request.getEmail());
        sessionUser.setMobileId(deviceId);
        final TurningAccountAuthenticationPrincipal principal = new TurningAccountAuthenticationPrincipal();
        principal.setUser(sessionUser);
        final TurningAccountAuthenticationToken authenticationToken = new TurningAccountAuthenticationToken();
        authenticationToken.setPrincipal(principal);
        authenticationToken.setAuthenticated(true);
        authenticationToken.setAuthorities(authorities);
        // The token is stored in the session before returning. Later getDeviceId calls then
        // resolve the device id from the mobile id set above.
        sessionService.setAuthToken(authenticationToken);
        return principal;
    }

    /**
     * Returns the deviceId of the current session if one is active
     * @return An optional for the current device ID
     */
    public Optional<String> getDeviceId() {
        Optional<String> deviceId = Optional.empty();
        final Optional<TurningAccountAuthenticationToken> authOptional = sessionService.getAuthentication();
        if (authOptional.isPresent()) {
            final TurningAccountAuthenticationToken auth = authOptional.get();
            // For remote poll tokens, the device id is the location UUID text, not a mobile id. It
            // is empty when the principal has no REMOTE_POLL entry.
            if (auth.getAuthorities().contains(GrantedAuthorityRole.REMOTE_POLL.getAuthority())) {
                Optional<RemotePollJoinRequest> remotePollJoinRequest = 
                    auth.getPrincipal().get(PollingPrincipalConstants.REMOTE_POLL, RemotePollJoinRequest.class);
                deviceId = remotePollJoinRequest.map(RemotePollJoinRequest::getLocationId)
                    .map(UUID::toString);
            }
            else {
                // A principal with no user gives an empty device id.
                final Optional<SessionUser> user = Optional.ofNullable(auth.getPrincipal().getUser());
                deviceId = user.map(SessionUser::getMobileId);
            }
        }
        return deviceId;
    }

    /**
     * Returns the session ID for the current authenticated session
     * @return The session ID as a String
     */
    public String getSessionId() {
        // With no device id, null is passed to getParticipantSessionId. Any null session id
        // becomes NotAuthorizedException.
        final String sessionId = pollingRedisService.getParticipantSessionId(getDeviceId().orElse(null));
        if (sessionId == null) {
            throw new NotAuthorizedException();
        }
        return sessionId;
    }

    /**
     * Validates that the specified session ID is in the expected state for making a request. Throws an
     * InvalidStateErrorException if the session state doesn't match the expected state.
     * 
     * @param sessionId The session ID for the current session
     * @param expectedState The state expected by the request
     */
    public void validateState(String sessionId, SessionStateType expectedState) {
        // Wraps the single state in a one-element list.
        validateState(sessionId, Arrays.asList(expectedState));
    }

    /**
     * Validates that the specified session ID is in one of the expected states for making a request. Throws an
     * InvalidStateErrorException if the session state doesn't match any of the expected states.
     * 
     * @param sessionId The session ID for the current session
     * @param validStates A list of session states which are valid for making the request
     */
    public void validateState(String sessionId, List<SessionStateType> validStates) {
        boolean isValid = false;
        // An empty validStates list always fails with InvalidStateErrorException. If the cache
        // returns no status and the list is not empty, currentState.equals throws
        // NullPointerException.
        final SessionStateType currentState = sessionCacheService.getSessionStatus(sessionId);
        for (SessionStateType validState : validStates) {
            if (currentState.equals(validState)) {
                isValid = true;
                break;
            }
        }

        if (!isValid) {
            throw new InvalidStateErrorException(new InvalidStateErrorModel(GenericErrorType.INVALID_STATE, currentState));
        }
    }

    // Constructs the ParticipantSecurityService with its Redis, session cache and session services
    public ParticipantSecurityService(PollingRedisService pollingRedisService, 
            SessionCacheService sessionCacheService, SessionService sessionService) {
        this.pollingRedisService = pollingRedisService;
        this.sessionCacheService = sessionCacheService;
        this.sessionService = sessionService;
    }

}
