/*
 * The categories a ConfigException can carry, one for each kind of failure.
 */
package com.smaato.sdk.core.ub.config;

enum Error {
    CONFIG_CANNOT_PARSE,
    CONFIG_SERVER_UNAVAILABLE,
    CONFIG_BAD_SERVER_SETTINGS
}
