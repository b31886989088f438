package kj

/** Settings of one guard task: its name and level. */
class TaskBuilder private constructor(val name: String?, val level: Int) {

    class Builder {
        private var name: String? = null
        private var level = 0

        fun name(name: String?): Builder = apply { this.name = name }

        fun level(level: Int): Builder = apply { this.level = level }

        fun build(): TaskBuilder = TaskBuilder(name, level)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
