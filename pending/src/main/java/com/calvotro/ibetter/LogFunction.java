/*
 * Provides the script-callable "log" function, which evaluates its arguments and passes one
 * message to the host's logger. With one argument, that argument is logged at INFO. With more, the
 * first is a numeric level and the second is the message. The third to fifth arguments become
 * string attributes, and any later ones are never evaluated. The stackTrace and timestamp flags
 * are fixed at construction and sent with every call.
 */
package com.calvotro.ibetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogFunction extends AppFunction {

  public final boolean stackTrace;
  public final boolean timestamp;
  public final LogHost engine;

    public LogFunction(LogHost engine, boolean stackTrace, boolean timestamp) {
        super("log");
        this.engine = engine;
        this.stackTrace = stackTrace;
        this.timestamp = timestamp;
    }

    @Override
    public final JsValue call(Environment2 environment, List<JsValue> list) {
        ArgChecks.requireMinimumCount("log", 1, list);
        JsValue undefined = JsValue.UNDEFINED;

        // A lone argument is taken as the message, not the level, so log("x") logs "x" at INFO.
        if (list.size() == 1) {
            JsValue parameter = list.get(0);
            engine.logger.log(LogLevel.INFO, environment.evaluator.getValue(environment, parameter).toStringValue(),
                    Collections.emptyList(), stackTrace, timestamp);
            return undefined;
        }

        JsValue levelParameter = list.get(0);
        double levelNumber = environment.evaluator.getValue(environment, levelParameter).toNumber();
        LogLevel level;
        // Codes 2, 3, 5 and 6 select VERBOSE, DEBUG, WARN and ERROR. Any other value, including 4,
        // falls back to INFO, so a level of 6 logs as ERROR and 7 logs as INFO.
        switch (ArgChecks.toInt(levelNumber)) {
            case 2: level = LogLevel.VERBOSE; break;
            case 3: level = LogLevel.DEBUG; break;
            case 5: level = LogLevel.WARN; break;
            case 6: level = LogLevel.ERROR; break;
            default: level = LogLevel.INFO;
        }

        JsValue messageParameter = list.get(1);
        String message = environment.evaluator.getValue(environment, messageParameter).toStringValue();

        if (list.size() == 2) {
            engine.logger.log(level, message, Collections.emptyList(), stackTrace, timestamp);
            return undefined;
        }

        List<String> attributes = new ArrayList<>();
        // The bound is capped at 5, so at most three attributes are kept. With seven arguments,
        // indices 2, 3 and 4 are evaluated and indices 5 and 6 are skipped.
        for (int i = 2, n = Math.min(list.size(), 5); i < n; i++) {
            JsValue expression = list.get(i);
            attributes.add(environment.evaluator.getValue(environment, expression).toStringValue());
        }

        engine.logger.log(level, message, attributes, stackTrace, timestamp);
        return undefined;
    }
}
