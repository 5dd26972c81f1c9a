// Small working replacement for ActiveAndroid's Application: the app's base class; the subclass
// calls ActiveAndroid.initialize itself.
package com.activeandroid.app;

public class Application extends android.app.Application {
}
