/*
 * Stand-in for anetwork.channel.aidl.i, a class of a network library version that no registry here
 * serves (Umeng push 6.0.1 brings the rest of anetwork): NetResultCallback only names it.
 */
package anetwork.channel.aidl;

public class i {
}
