package task.zip

import im.TaskHolder

/**
 * A task run by ZipUtil on its background thread (unzip and read the result).
 */
abstract class ZipTask : TaskHolder.Task()
