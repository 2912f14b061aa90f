// Stand-in for Aria's NormalTaskListener, the name older Aria releases gave the listener base that
// Aria 3.8.16 (the served version) calls AptNormalTaskListener; the generated-style proxy in the
// app extends it.
package com.arialyy.aria.core.scheduler;

import com.arialyy.aria.core.task.ITask;

public class NormalTaskListener<T extends ITask> extends AptNormalTaskListener<T> {
}
