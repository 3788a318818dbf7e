package com.calteno.app.models;

import java.lang.reflect.Field;

/**
 * Shared base whose toString dumps fields by reflection for logging.
 */
public class BaseModel {

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Uses the platform line separator between fields.
        String newLine = System.getProperty("line.separator");

        builder.append(this.getClass().getName());
        builder.append(" Object {");
        builder.append(newLine);

        // determine fields declared in this class only (no fields of superclass)
        Field[] fields = this.getClass().getDeclaredFields();

        // print field names paired with their values
        for (Field field : fields) {
            builder.append("  ");
            // A field that cannot be read is logged by name only, with no value.
            try {
                builder.append(field.getName());
                builder.append(": ");
                // requires access to private field:
                builder.append(field.get(this));
            } catch (IllegalAccessException ex) {
            }
            builder.append(newLine);
        }
        builder.append("}");

        return builder.toString();
    }
}
