// Stand-in for Firebase Crashlytics' HTTP request factory (HttpRequestFactory), which a settings
// call keeps; no member of it is called here.
package http

class RequestFactory
