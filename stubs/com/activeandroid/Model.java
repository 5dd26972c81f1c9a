// Small working replacement for ActiveAndroid's Model: the base of the classes that Select fills
// from a @Table; they need a no-argument constructor.
package com.activeandroid;

public abstract class Model {
}
