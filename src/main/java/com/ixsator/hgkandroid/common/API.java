/*
 * Holds the backend request URLs as interface constants, so each is implicitly public, static and
 * final. Every URL is BASE_URL plus a path. BASE_URL is read once from the system property
 * api.base_url when the interface is first initialized, with a built-in default when the property
 * is absent, so setting the property later changes no constant. Entries containing %s are
 * templates for String.format.
 */
package com.ixsator.hgkandroid.common;

/**
 * Request URLs of the backend
 */
public interface API {
    /**
     * The value must end with a slash, because every constant below appends its path with no
     * separator, e.g. a base ending in api/ plus login gives api/login.
     */
    String BASE_URL = System.getProperty("api.base_url", "https://www.api-host.example/api/");
    String LOGIN = BASE_URL+"login";
    String ACTIVITIES = BASE_URL+"activities";
    String ACTIVITIESRECOMMEND = ACTIVITIES+"/recommend";
    String CATEGORIES = BASE_URL+"categories";
    String TAGS = BASE_URL+"tags";
    String PROVINCES = BASE_URL+"provinces";
    String CITIES = BASE_URL+"cities";
    /**
     * Takes one argument: String.format(INVITATION_TEAMS, "7") yields BASE_URL followed by
     * teams/7/invitation.
     */
    String INVITATION_TEAMS = BASE_URL+"teams/%s/invitation";
    String INVITE_USERS = BASE_URL+"teams/%s/invite_users";
    String LEAVE_TEAMS = BASE_URL+"teams/%s/leave";
    String DISBAND_TEAMS = BASE_URL+"teams/%s/disband";
    String MATCHES_TEAMS = BASE_URL+"teams/%s/matches";
    /**
     * Takes two arguments in order: the first fills the teams segment and the second the kick
     * segment. Passing only one makes String.format throw MissingFormatArgumentException.
     */
    String KICK_TEAMS = BASE_URL+"teams/%s/kick/%s";
    String USERS_TEAMS = BASE_URL+"users/teams";
    String INTERESTS = BASE_URL+"interests";
    String ADD_TEAMS = BASE_URL+"teams";
    String REG_VERIFY = BASE_URL+"reg_verify";
    String USERS = BASE_URL+"users";
    String VERIFY_CODE = BASE_URL+"verify_code";
    String UPLOAD = BASE_URL+"upload";
    String BUSINESS_AREAS = BASE_URL+"business_areas";
    String LOGOUT = BASE_URL+"logout";
    String FEEDBACK = BASE_URL+"feedback";
    String CHECK_UPDATE = BASE_URL+"app_versions";
    String AD_BANNERS = BASE_URL+"ad_banners";
    String LOCATION = BASE_URL+"location";
    String IMPROVED_USER = BASE_URL+"improved_user";
    String WITHDRAW = BASE_URL+"users/withdraw";
    String WISHLIST = BASE_URL+"users/wishlist";
    String CASHFLOW = BASE_URL+"users/cashflow";
    String WITHDRAW_ACCOUNTS = BASE_URL+"users/withdraw_accounts";

    String HIGROUPS = BASE_URL+"higroups";
    /**
     * Same path as HIGROUPS with a trailing slash, so a further segment can be concatenated
     * directly; GETUSERINFO works the same way for users/.
     */
    String HIGROUPS_DETAIL = BASE_URL+"higroups/";
    String ACCEPT_INVITE = BASE_URL+"team_invitation/%s/accept";
    String REFUSE_INVITE = BASE_URL+"team_invitation/%s/refuse";
    String MODIFY_PASSWORD = BASE_URL+"users/password";
    String MSG_URL = BASE_URL+"message";

    String USERS_FOLLOW_ME = BASE_URL+"users/followers";
    String USERINFO = BASE_URL+"users/profile";
    String USERS_FOLLOWS = BASE_URL+"users/follow_users";
    String HIGROUPS_FOLLOWS = BASE_URL+"users/higroups";
    String BIND_ACCOUNT = BASE_URL+"users/bind_account";
    String BIND_VERIFY = BASE_URL+"users/bind_verify";
    String RESET_PWD = BASE_URL+"users/reset_pwd";
    String RESET_PWD_VERIFY = BASE_URL+"users/reset_pwd_verify";
    String GETUSERINFO = BASE_URL +"users/";

    String MINE_ACTITY = BASE_URL +"users/activity_orders";
    String SIGNIN_ACTITY = BASE_URL +"activities/%s/signin";
    String REFUND_ACTITY = BASE_URL +"activity_orders/%s/refund";
    String CANCEL_ACTITY = BASE_URL +"activity_orders/%s/cancel";

    String USERS_INSURANCE = BASE_URL +"users/insurance";
    /**
     * Resolves to the same URL as CASHFLOW, and HIGROUPS_FINANCES below equals FINANCE.
     */
    String USERS_CASHFLOW = BASE_URL +"users/cashflow";
    String FINANCE = BASE_URL +"users/finances";
    String POINTS = BASE_URL +"users/points";
    String HIGROUPS_FINANCES = BASE_URL +"users/finances";

    String ORIENTEERING_MATCH_INFO = BASE_URL +"orienteering/match_info";
    String ORIENTEERING_SAE = BASE_URL +"orienteering/sae";
    String ORIENTEERING_POSITION= BASE_URL +"orienteering/position";
    String ORIENTEERING_CPS = BASE_URL +"orienteering/cps";
    String ORIENTEERING_PUNCH = BASE_URL +"orienteering/punch";

    String HOME_INTEGRATE = BASE_URL +"home_integrate";
}
