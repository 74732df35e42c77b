// Stand-in for the Firebase Sessions SDK's session id generator component; only its type is used
// (to look it up among the app's components).
package com.google.firebase.sessions

class SessionGenerator
