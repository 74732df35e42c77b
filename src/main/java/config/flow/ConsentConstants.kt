package config.flow

/** A repository of one part of the remote config. */
interface ConsentConstants
